/*
 * Value type for one encrypted topic: ciphertext bytes, a key identifier and encapsulated key
 * bytes. equals compares the arrays by content and the identifier by characters. hashCode uses the
 * same content hashes, so equal objects hash alike.
 */
package topics;

import java.util.Arrays;
import java.util.Objects;

import arrays.ArrayUtil;

import strings.StringConcat;

/** Represents an encrypted topic. */
public final class EncryptedTopic {
    /** Get the encrypted topic. */
    public final byte[] encryptedTopic;
    /** Get the key identifier. */
    public final String keyIdentifier;
    /** Get the encapsulated key. */
    public final byte[] encapsulatedKey;
    /** Instantiates an {@link EncryptedTopic}. */
    public EncryptedTopic(byte[] encryptedTopic, String keyIdentifier,
        byte[] encapsulatedKey) {
        // Arrays are stored by reference, so changing a caller's array afterwards changes this
        // object's equality and hash.
        this.encryptedTopic = encryptedTopic;
        this.keyIdentifier = keyIdentifier;
        this.encapsulatedKey = encapsulatedKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EncryptedTopic)) return false;
        EncryptedTopic other = (EncryptedTopic) o;
        // A null keyIdentifier on either side makes contentEquals throw NullPointerException.
        return Arrays.equals(encryptedTopic, other.encryptedTopic)
                && keyIdentifier.contentEquals(other.keyIdentifier)
                && Arrays.equals(encapsulatedKey, other.encapsulatedKey);
    }

    @Override
    public final int hashCode() {
        // Array hashes are boxed first so Objects.hash combines content-based values rather than
        // array identities.
        Integer encryptedHashCode = Arrays.hashCode(encryptedTopic);
        Integer encapsulatedKeyHashCode = Arrays.hashCode(encapsulatedKey);
        return Objects.hash(encryptedHashCode, keyIdentifier, encapsulatedKeyHashCode);
    }

    @Override
    public final String toString() {
        return StringConcat.concat("EncryptedTopic { ",
                "EncryptedTopic=" + ArrayUtil.contentText(encryptedTopic) + ", "
                + "KeyIdentifier=" + keyIdentifier + ", "
                + "EncapsulatedKey=" + ArrayUtil.contentText(encapsulatedKey) + " }");
    }
}
