/*
 * Writes Java values as JSON through android.util.JsonWriter, serving both as the field context
 * for object encoders and as the single-value context for value encoders. writeObject picks the
 * form by testing, in order, null, Number, arrays, Collection, Map, a registered object encoder, a
 * registered value encoder, Enum and finally the fallback encoder. writeField writes a name first
 * and then hands the value to writeObject. Encoders call back into the add methods, so nested
 * values are written by recursion on this one writer.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import protobuf.UnknownTypeEncoder;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter writer;

    /**
     * Starts true; checkActive throws once it is false, and most writes call it first.
     */
    public boolean active = true;

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;

    /**
     * Primitive fields write the descriptor's name and then the bare value, without consulting any
     * encoder.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String s = fieldDescriptor.getName();
        this.checkActive();
        this.writer.name(s);
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String s = fieldDescriptor.getName();
        this.checkActive();
        this.writer.name(s);
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String s = fieldDescriptor.getName();
        this.checkActive();
        this.writer.name(s);
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String string) throws IOException {
        this.checkActive();
        this.writer.value(string);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object object) throws IOException {
        // Object fields go through writeField, so null handling and encoder lookup work as they do
        // for map entries.
        return this.writeField(object, fieldDescriptor.getName());
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        return this.add(fieldDescriptor.getName(), value);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float value) throws IOException {
        // Widened to double, so the written digits are the float's exact binary value: 0.1f comes
        // out as 0.10000000149011612.
        return this.add(fieldDescriptor.getName(), (double) value);
    }

    @Override
    public final ObjectEncoderContext add(String name, Object object) throws IOException {
        return this.writeField(object, name);
    }

    @Override
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        this.checkActive();
        this.writer.name(name);
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        return this.add((double) value);
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        // Same form as a byte array field: one Base64 string without line breaks (NO_WRAP = 2).
        this.checkActive();
        // For example, the bytes 1, 2, 3 are written as "AQID"; a null array is written as JSON
        // null.
        this.writer.value(bytes == null ? null : Base64.encodeToString(bytes, 2));
        return this;
    }

    /**
     * Writes the fields of object into the object being written, without braces of its own.
     */
    @Override
    public final ObjectEncoderContext inline(Object object) throws IOException {
        // Lookup is by exact class, so a subclass of a registered type is not found; a null object
        // also reaches the exception below.
        ObjectEncoder objectEncoder = object == null ? null : this.objectEncoders.get(object.getClass());
        if (objectEncoder == null) {
            throw new EncodingException("Couldn't find encoder for type " + (object == null ? null : object.getClass().getCanonicalName()));
        }
        // The encoder adds its fields straight to the object already open, so this must be called
        // while the writer is inside an object.
        objectEncoder.encode(object, this);
        return this;
    }

    /**
     * Child contexts are not kept by this writer; nested objects are written through encoders.
     */
    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        throw new EncodingException("nested() is not supported by this writer");
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException {
        // Delegates to the String form, so it throws EncodingException too.
        return this.nested(fieldDescriptor.getName());
    }

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, UnknownTypeEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        // The maps are stored by reference, so later changes to them are seen by this writer.
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public final JsonValueWriter writeObject(Object object) throws IOException {
        // Null at top level or inside an array is written as JSON null; for fields, writeField
        // decides about null first.
        if (object == null) {
            this.writer.nullValue();
            return this;
        }
        if (object instanceof Number) {
            // Numbers are written directly and tested before any encoder, so an encoder registered
            // for Integer or Double is not used by writeObject.
            this.writer.value((Number) object);
            return this;
        }
        // For example, an int[] {1, 2} becomes [1,2]; byte[] is the one array type written as a
        // Base64 string instead of a JSON array.
        if (object.getClass().isArray()) {
            if (object instanceof byte[]) {
                byte[] bytes = (byte[]) object;
                this.checkActive();
                this.writer.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            this.writer.beginArray();
            if (object instanceof int[]) {
                for (int value : (int[]) object) {
                    this.writer.value(value);
                }
            } else if (object instanceof long[]) {
                for (long value : (long[]) object) {
                    this.checkActive();
                    this.writer.value(value);
                }
            } else if (object instanceof double[]) {
                for (double value : (double[]) object) {
                    this.writer.value(value);
                }
            } else if (object instanceof boolean[]) {
                for (boolean value : (boolean[]) object) {
                    this.writer.value(value);
                }
            } else if (object instanceof Number[]) {
                // Boxed Number arrays and other object arrays go element by element through
                // writeObject, so nulls, nested arrays and encoded objects work inside them.
                for (Number number : (Number[]) object) {
                    this.writeObject(number);
                }
            } else {
                for (Object element : (Object[]) object) {
                    this.writeObject(element);
                }
            }
            this.writer.endArray();
            return this;
        }
        // Any Collection, List or Set alike, becomes a JSON array in its iteration order.
        if (object instanceof Collection) {
            Collection collection = (Collection) object;
            this.writer.beginArray();
            for (Object element : collection) {
                this.writeObject(element);
            }
            this.writer.endArray();
            return this;
        }
        if (object instanceof Map) {
            Map map = (Map) object;
            this.writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // Keys must be Strings; any other key type fails this cast and is reported as
                    // an EncodingException naming the key and its class.
                    String string = (String) key;
                    this.writeField(entry.getValue(), string);
                }
                catch (ClassCastException classCastException) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), classCastException);
                }
            }
            this.writer.endObject();
            return this;
        }
        // Exact-class lookup; the encoder writes its fields between the braces opened here, and an
        // object encoder is tried before a value encoder for the same class.
        ObjectEncoder objectEncoder = this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            this.writer.beginObject();
            objectEncoder.encode(object, this);
            this.writer.endObject();
            return this;
        }
        ValueEncoder valueEncoder = this.valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(object, this);
            return this;
        }
        // Enums with no registered encoder are written by constant name, so a constant RED becomes
        // "RED".
        if (object instanceof Enum) {
            String name = ((Enum) object).name();
            this.checkActive();
            this.writer.value(name);
            return this;
        }
        // Anything left is handed to fallbackEncoder with braces already opened.
        this.writer.beginObject();
        this.fallbackEncoder.encode(object, this);
        this.writer.endObject();
        return this;
    }

    public final JsonValueWriter writeField(Object object, String string) throws IOException {
        // With ignoreNullValues a null field writes nothing, not even its name; otherwise it is
        // written with a null value. For a field x holding null, an object comes out as {} in the
        // first case and {"x":null} in the second.
        if (this.ignoreNullValues) {
            if (object == null) {
                return this;
            }
            this.checkActive();
            this.writer.name(string);
            return this.writeObject(object);
        }
        this.checkActive();
        this.writer.name(string);
        if (object == null) {
            this.writer.nullValue();
            return this;
        }
        return this.writeObject(object);
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

}
