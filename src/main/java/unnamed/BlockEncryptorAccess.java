package unnamed;

/** Selects the public constructor of BlockEncryptor; it never reads it. */
public final class BlockEncryptorAccess {
}
