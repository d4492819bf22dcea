/*
 * Checks that ProtobufEncoder and JsonValueWriter turn the same Point into exact protobuf bytes
 * and exact JSON text. Each test registers an ObjectEncoder that adds x before name, and that
 * order is the order the fields appear in the output.
 */
package protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import app.json.JsonEncoderConfig;
import app.json.JsonValueWriter;

/**
 * The copies of the Firebase encoders write the bytes and text of their formats.
 */
public class LibraryCopiesTest {

    /**
     * Plain value holder that both encoders are given, with a number field and a text field.
     */
    static final class Point {
        final int x;
        final String name;

        Point(int x, String name) {
            this.x = x;
            this.name = name;
        }
    }

    @Test
    public void protobufEncoderWritesTheWireFormat() throws Exception {
        // Each key byte is the tag shifted left by three plus the wire type: 1<<3|0 gives 0x08 for
        // the varint, and 2<<3|2 gives 0x12 for the string.
        FieldDescriptor x = FieldDescriptor.builder("x").withProperty(new ProtobufTag(1)).build();
        FieldDescriptor name = FieldDescriptor.builder("name").withProperty(new ProtobufTag(2)).build();
        ObjectEncoder<Point> encoder = (point, context) -> context.add(x, point.x).add(name, point.name);
        ProtobufEncoder protobufEncoder = new ProtobufEncoder.Configurator().registerEncoder(Point.class, encoder).build();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        protobufEncoder.encode(new Point(150, "hi"), out);

        // Field 1 as a varint (150 = 0x96 0x01), field 2 as a length-delimited string.
        assertArrayEquals(new byte[]{0x08, (byte) 0x96, 0x01, 0x12, 0x02, 'h', 'i'}, out.toByteArray());
    }

    @Test
    public void jsonWriterWritesAnObject() throws Exception {
        JsonEncoderConfig config = new JsonEncoderConfig();
        config.registerEncoder(Point.class, (ObjectEncoder<Point>) (point, context) ->
                context.add(FieldDescriptor.of("x"), point.x).add(FieldDescriptor.of("name"), point.name));

        StringWriter text = new StringWriter();
        JsonValueWriter writer = new JsonValueWriter(text, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, false);
        writer.writeObject(new Point(150, "hi"));
        // Flushes the underlying writer so any buffered text reaches the StringWriter before it is
        // compared.
        writer.writer.flush();

        assertEquals("{\"x\":150,\"name\":\"hi\"}", text.toString());
    }
}
