/*
 * Collects the encoders a JSON writer uses: object encoders write a value's fields inside braces,
 * value encoders write it as one JSON value. String, Boolean and Date start as value encoders. The
 * constructor and each registerEncoder put a class in one map and remove it from the other, so a
 * later registration for the same class replaces the earlier one whichever kind it is.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import protobuf.UnknownTypeEncoder;

public final class JsonEncoderConfig implements EncoderConfig<JsonEncoderConfig> {

    // The same last-resort encoder as the protobuf writer's: it throws, naming the class.
    public static final UnknownTypeEncoder FALLBACK_ENCODER = new UnknownTypeEncoder();

    public final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public final UnknownTypeEncoder fallbackEncoder = FALLBACK_ENCODER;
    /**
     * When true, fields whose value is null are left out instead of written as null.
     */
    public boolean ignoreNullValues = false;


    public static final StringEncoder STRING_ENCODER = new StringEncoder();
    public static final BooleanEncoder BOOLEAN_ENCODER = new BooleanEncoder();
    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    public static final class DateEncoder implements ValueEncoder {
        public static final SimpleDateFormat ISO_FORMAT;

        static {
            // The 'Z' is a literal, made correct by formatting in UTC; new Date(0) becomes
            // "1970-01-01T00:00:00.000Z".
            ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * value must be a Date, or the cast throws ClassCastException.
         */
        @Override
        public final void encode(Object value, Object valueEncoderContext) throws IOException {
            ((ValueEncoderContext) valueEncoderContext).add(DateEncoder.ISO_FORMAT.format((Date) value));
        }
    }
    public JsonEncoderConfig() {
        this.valueEncoders.put(String.class, JsonEncoderConfig.STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, JsonEncoderConfig.BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, JsonEncoderConfig.DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final <U> JsonEncoderConfig registerEncoder(Class<U> clazz, ObjectEncoder<? super U> builtInEncoders) {
        // Returns this so registrations can be chained; removing the class from the other map
        // means the writer's check of objectEncoders before valueEncoders cannot let a stale entry
        // win.
        this.objectEncoders.put(clazz, builtInEncoders);
        this.valueEncoders.remove(clazz);
        return this;
    }

    @Override
    public final <U> JsonEncoderConfig registerEncoder(Class<U> clazz, ValueEncoder<? super U> valueEncoder) {
        this.valueEncoders.put(clazz, valueEncoder);
        this.objectEncoders.remove(clazz);
        return this;
    }

    public static final class StringEncoder implements ValueEncoder<String> {
        @Override
        public final void encode(String value, ValueEncoderContext context) throws IOException {
            context.add(value);
        }
    }

    public static final class BooleanEncoder implements ValueEncoder<Boolean> {
        @Override
        public final void encode(Boolean value, ValueEncoderContext context) throws IOException {
            // writeObject handles null before any encoder runs, so value is not null when reached
            // through it.
            context.add(value.booleanValue());
        }
    }
}
