/*
 * Builds and runs a protobuf encoder from per-class encoder tables. Configurator collects object
 * and value encoders by class. build copies both tables into a ProtobufEncoder. Each encode call
 * creates a fresh ProtobufWriter over the given stream and hands the root object to its registered
 * object encoder, which writes the fields through that writer.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

public final class ProtobufEncoder {
    /**
     * Keyed by exact class and handed to every writer that encode creates.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public ProtobufEncoder(
            HashMap objectEncoders,
            HashMap valueEncoders,
            UnknownTypeEncoder fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(Object obj, ByteArrayOutputStream stream) throws IOException {
        Map<Class<?>, ObjectEncoder<?>> objectEncoders = this.objectEncoders;
        // A new writer on every call, so no stream or value context state carries over between
        // encodes.
        ProtobufWriter writer = new ProtobufWriter(
                stream,
                objectEncoders,
                valueEncoders,
                fallbackEncoder);
        // Encoding starts from the encoder registered for the root object's own class.
        ObjectEncoder encoder = objectEncoders.get(obj.getClass());
        // The root needs an object encoder; a type handled only by a value encoder or a built-in
        // branch, such as a String, is rejected here.
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
        }
        // Root fields are written straight into the stream, with no enclosing tag or length.
        encoder.encode(obj, writer);
    }

    public static final class Configurator implements EncoderConfig<Configurator> {
        /**
         * Shared fallback that throws for any type no branch or registered encoder handles.
         */
        public static final UnknownTypeEncoder DEFAULT_ENCODER = new UnknownTypeEncoder();
        public final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

        // Registering an encoder for a class drops the other kind registered for it.
        @Override
        public <U> Configurator registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
            objectEncoders.put(type, encoder);
            valueEncoders.remove(type);
            return this;
        }

        @Override
        public <U> Configurator registerEncoder(Class<U> type, ValueEncoder<? super U> encoder) {
            valueEncoders.put(type, encoder);
            objectEncoders.remove(type);
            return this;
        }

        public ProtobufEncoder build() {
            // The tables are copied, so registrations made after build do not change the returned
            // encoder.
            return new ProtobufEncoder(new HashMap<>(objectEncoders), new HashMap<>(valueEncoders), DEFAULT_ENCODER);
        }
    }
}
