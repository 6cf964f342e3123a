package crypto;

import util.NonNullApi;

/**
 * Declares no members; the only thing attached is the non-null annotation.
 */
@NonNullApi
public interface Encrypted {
}
