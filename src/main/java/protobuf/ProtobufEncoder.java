package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.Encoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import model.RootMessage;

/**
 * The maps are shared with each writer, not copied. Later changes to them affect encodes that have
 * not yet run.
 */
public final class ProtobufEncoder {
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

    /**
     * Builds a new writer for each call, so no stream state carries over between calls.
     */
    public void encode(RootMessage obj, ByteArrayOutputStream stream) throws IOException {
        Map<Class<?>, ObjectEncoder<?>> objectEncoders = this.objectEncoders;
        ProtobufWriter writer = new ProtobufWriter(
                stream,
                objectEncoders,
                valueEncoders,
                fallbackEncoder);
        // Encoding starts only from the encoder registered for RootMessage. Encoders for other
        // classes serve only nested fields.
        Encoder encoder = objectEncoders.get(RootMessage.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(RootMessage.class));
        }
        encoder.encode(obj, writer);
    }

    public static final class Configurator implements EncoderConfig<Configurator> {
        /**
         * The default fallback rejects any type that has no registered encoder.
         */
        public static final UnknownTypeEncoder DEFAULT_ENCODER = new UnknownTypeEncoder();
    }
}
