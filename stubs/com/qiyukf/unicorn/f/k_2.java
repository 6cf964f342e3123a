// Stand-in for a message type of the customer-service SDK (com.qiyukf.unicorn.f.k_2); no member
// of it is used.
package com.qiyukf.unicorn.f;

public class k_2 {
}
