/*
 * Writes objects in protobuf wire format as the context into which registered object encoders add
 * their fields. Each add resolves the field number from the descriptor's ProtobufTag and
 * dispatches on the value's runtime type. Strings, collections, maps, numbers, booleans and byte
 * arrays are written directly; other objects go to an object encoder, a value encoder, enum
 * handling or the fallback. Nested messages are measured by pointing outputStream at a scratch
 * buffer, then encoded again into the real stream. One shared ValueContext is reset before each
 * value encoder call.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

public final class ProtobufWriter implements ObjectEncoderContext {
    /**
     * Charset for string payloads.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final MapEntryEncoder MAP_ENTRY_ENCODER;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Reused for every value encoder call made through this writer; encodeObject resets its fields
     * before each use.
     */
    public final ValueContext valueContext;
    public final ObjectEncoder<Object> fallbackEncoder;

    static {
        // Field numbers 1 and 2 become the key and value fields of each map entry message; the
        // descriptors carry the tag as a property so getTag can find it.
        ProtobufTag keyTag = new ProtobufTag(1);
        HashMap keyProperties = new HashMap<>();
        keyProperties.put(Protobuf.class, keyTag);
        KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(keyTag).build();
        ProtobufTag valueTag = new ProtobufTag(2);
        HashMap valueProperties = new HashMap<>();
        valueProperties.put(Protobuf.class, valueTag);
        VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(valueTag).build();
        MAP_ENTRY_ENCODER = new MapEntryEncoder();
    }

    public ProtobufWriter(
            ByteArrayOutputStream stream,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.valueContext = new ValueContext(this);
        // outputStream is not final because encodeNested swaps it for a while.
        this.outputStream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        // Zero is skipped, as protobuf leaves default scalars out.
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // Zero is left out; any other value goes out as a wire type 0 varint, for example tag 3
        // and value 1 give the bytes 0x18 0x01.
        if (value != 0) {
            writeVarint32(getTag(field) << 3);
            writeVarint64(value);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        // true becomes varint 1; false is 0, so nothing is written.
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeObject(field, value, true);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        // Boxed to Double, so it takes the fixed 64-bit branch of encodeObject.
        encodeObject(field, value, true);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        // Boxed to Float, so it takes the fixed 32-bit branch of encodeObject.
        encodeObject(field, value, true);
        return this;
    }

    // Names carry no @Protobuf tag, so the name-based forms fail in getTag, as fields without a
    // tag do.
    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    /**
     * Writes the fields of value in place, with the encoder registered for its class.
     */
    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        // A null value writes nothing.
        if (value == null) {
            return this;
        }
        // Lookup is by exact class, so a subclass of a registered type does not match; unlike a
        // nested field, the fields go into the current stream with no tag or length.
        ObjectEncoder encoder = objectEncoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + value.getClass());
        }
        encoder.encode(value, this);
        return this;
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        return nested(FieldDescriptor.of(name));
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        // Nested messages are written instead by passing to add an object that has a registered
        // encoder.
        throw new EncodingException("nested() is not implemented for protobuf encoding.");
    }


    /**
     * Writes one field for obj according to its runtime type: null is always dropped, and
     * skipDefault drops zero, empty and zero-size values. The order of the checks matters, since
     * Double and Float come before the general Number branch and registered encoders come before
     * the enum checks.
     */
    public ProtobufWriter encodeObject(FieldDescriptor field, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return this;
        }

        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }
            // The key is the tag shifted left three bits with wire type 2, followed by the UTF-8
            // byte count and the bytes; for example, tag 2 and "hi" give 0x12, 0x02, then the two
            // letters.
            writeVarint32(getTag(field) << 3 | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            outputStream.write(bytes);
            return this;
        } else if (obj instanceof Collection) {
            // Each element is written as its own field with the same tag; skipDefault is false, so
            // zero or empty elements are kept.
            for (Object o : (Collection<?>) obj) {
                encodeObject(field, o, false);
            }
            return this;
        } else if (obj instanceof Map) {
            // Each entry becomes a length-delimited message holding key and value; skipDefault is
            // false, so an entry is kept even when both parts encode to nothing.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                encodeNested(MAP_ENTRY_ENCODER, field, entry, false);
            }
            return this;
        } else if (obj instanceof Double) {
            double d = ((Double) obj).doubleValue();
            if (skipDefault && d == 0) {
                return this;
            }
            // Wire type 1: eight little-endian bytes.
            writeVarint32(getTag(field) << 3 | 1);
            outputStream.write(
                    ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
            return this;
        } else if (obj instanceof Float) {
            float f = ((Float) obj).floatValue();
            if (skipDefault && f == 0) {
                return this;
            }
            // Wire type 5: four little-endian bytes.
            writeVarint32(getTag(field) << 3 | 5);
            outputStream.write(
                    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
            return this;
        } else if (obj instanceof Number) {
            // Covers Integer, Long, Short, Byte and any other Number through longValue, written as
            // a wire type 0 varint.
            long l = ((Number) obj).longValue();
            if (skipDefault && l == 0) {
                return this;
            }
            writeVarint32(getTag(field) << 3);
            writeVarint64(l);
            return this;
        } else if (obj instanceof Boolean) {
            Boolean bool = (Boolean) obj;
            // Goes through the int path, so false is dropped when skipDefault is set.
            encodeInt(field, bool ? 1 : 0, skipDefault);
            return this;
        } else if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return this;
            }
            // Same layout as a string, without the charset step.
            writeVarint32(getTag(field) << 3 | 2);
            writeVarint32(bytes.length);
            outputStream.write(bytes);
            return this;
        } else {
            // With an object encoder, obj becomes a length-delimited nested message.
            ObjectEncoder<?> objectEncoder = objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, field, obj, skipDefault);
                return this;
            }
            ValueEncoder valueEncoder = valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                ValueContext context = valueContext;
                // Reset so the value encoder may add exactly one value, written under this field
                // with the caller's skipDefault.
                context.done = false;
                context.currentField = field;
                context.skipDefault = skipDefault;
                valueEncoder.encode(obj, context);
                return this;
            }

            if (obj instanceof ProtoEnum) {
                // ProtoEnum is checked before Enum because such an enum is also an Enum, and its
                // number is used instead of its ordinal; both forms skip zero whatever skipDefault
                // says.
                encodeInt(field, ((ProtoEnum) obj).getNumber(), true);
                return this;
            } else if (obj instanceof Enum) {
                encodeInt(field, ((Enum<?>) obj).ordinal(), true);
                return this;
            }

            // No branch matched, so the fallback takes over; with the Configurator's default it
            // throws.
            encodeNested(fallbackEncoder, field, obj, skipDefault);
            return this;
        }
    }

    // Encodes once into a counting stream to learn the length, then writes the length-delimited message.
    public void encodeNested(
            ObjectEncoder objectEncoder, FieldDescriptor field, Object value, boolean
            skipDefault)
            throws IOException {
        long size;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Restoring the stream in finally stops an exception from leaving later writes in the
            // scratch buffer.
            OutputStream previousStream = outputStream;
            outputStream = out;
            try {
                // The encoder writes through this writer's add methods, so its fields land in the
                // scratch buffer.
                objectEncoder.encode(value, this);
            } finally {
                outputStream = previousStream;
            }
            size = out.size();
        }

        // An empty message is dropped only when skipDefault is set.
        if (skipDefault && size == 0) {
            return;
        }
        writeVarint32(getTag(field) << 3 | 2);
        writeVarint64(size);
        // The second pass writes the same fields for real, so the encoder must give identical
        // output both times; each level of nesting doubles the encoding work beneath it.
        objectEncoder.encode(value, this);
    }

    /**
     * Destination of every write; it points at a scratch buffer while encodeNested measures a
     * message.
     */
    public OutputStream outputStream;

    public void encodeInt(FieldDescriptor field, int value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        // Wire type 0; a negative value goes through the unsigned shift in writeVarint32 and takes
        // five bytes.
        writeVarint32(getTag(field) << 3);
        writeVarint32(value);
    }

    public static int getTag(FieldDescriptor field) {
        // The tag is read through a cast, so the property must be a ProtobufTag; a descriptor
        // without one throws.
        Protobuf annotation = field.getProperty(Protobuf.class);
        if (annotation != null) {
            return ((ProtobufTag) annotation).tag;
        }

        throw new EncodingException("Field has no @Protobuf config");
    }

    // Base-128 varint, low seven bits first.
    public void writeVarint32(int value) throws IOException {
        while (true) {
            // For example, 300 gives 0xAC (the low seven bits 0x2C plus the continuation bit),
            // then 0x02.
            if ((value & ~0x7F) == 0) {
                outputStream.write(value & 0x7F);
                return;
            } else {
                outputStream.write((value & 0x7F) | 0x80);
                // The unsigned shift lets a negative value end after five bytes.
                value >>>= 7;
            }
        }
    }

    public void writeVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                outputStream.write((int) value & 0x7F);
                return;
            } else {
                outputStream.write(((int) value & 0x7F) | 0x80);
                // Unsigned shift, so a negative long takes ten bytes.
                value >>>= 7;
            }
        }
    }
}
