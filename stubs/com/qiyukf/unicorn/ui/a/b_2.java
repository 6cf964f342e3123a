// Stand-in for a view type of the customer-service SDK (com.qiyukf.unicorn.ui.a.b_2); no member of
// it is used.
package com.qiyukf.unicorn.ui.a;

public class b_2 {
}
