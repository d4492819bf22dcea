/*
 * Receives the single value a ValueEncoder produces and writes it through ProtobufWriter, using
 * the field and skipDefault rule the writer stored before the call. The done flag allows one value
 * per call: the first add sets it and a second add throws. The writer reuses one instance,
 * resetting done, currentField and skipDefault before each value encoder runs.
 */
package protobuf;

import java.io.IOException;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

public final class ValueContext implements ValueEncoderContext {
    public final ProtobufWriter encoder;
    /**
     * Set by the first add; encodeObject clears it before each value encoder call.
     */
    public boolean done = false;
    /**
     * Field the value is written under, set by the writer before each call.
     */
    public FieldDescriptor currentField;
    public boolean skipDefault = false;

    public ValueContext(ProtobufWriter encoder) {
        this.encoder = encoder;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        if (done) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        done = true;
        // An empty string is dropped when skipDefault is set.
        encoder.encodeObject(currentField, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        if (done) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        done = true;
        // false is dropped when skipDefault is set.
        encoder.encodeInt(currentField, value ? 1 : 0, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        checkNotUsed();
        // Boxed to Float, so it is written as fixed 32-bit.
        encoder.encodeObject(currentField, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        checkNotUsed();
        encoder.encodeObject(currentField, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        checkNotUsed();
        encoder.encodeInt(currentField, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        checkNotUsed();
        // Boxed to Long, so it takes encodeObject's Number branch as a varint.
        encoder.encodeObject(currentField, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] value) throws IOException {
        checkNotUsed();
        encoder.encodeObject(currentField, value, skipDefault);
        return this;
    }

    // Same rule as the String and boolean forms: one value per value encoder call.
    private void checkNotUsed() throws EncodingException {
        if (done) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        done = true;
    }
}
