/*
 * Implements the Protobuf annotation at run time, so a field number can be attached to a
 * FieldDescriptor as a property without an annotated source field. Only the tag varies; the int
 * encoding is always DEFAULT, so equals and hashCode depend on the tag alone.
 */
package protobuf;

import java.lang.annotation.Annotation;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtobufTag implements Protobuf {
    /**
     * The protobuf field number that ProtobufWriter.getTag reads.
     */
    public final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Protobuf)) {
            return false;
        }

        ProtobufTag protobuf = (ProtobufTag) other;
        // Both sides always use the default int encoding.
        return this.tag == protobuf.tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    @Override
    public int hashCode() {
        // The encoding term is constant, so equal tags always give equal hashes.
        return (0xde0d66 ^ tag) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(" + "tag=" + tag + "intEncoding="
                + IntEncoding.DEFAULT + ')';
    }
}
