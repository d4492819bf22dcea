/*
 * Encodes one map entry as a message with the key in field 1 and the value in field 2;
 * ProtobufWriter uses this encoder for each entry of a map.
 */
package protobuf;

import java.io.IOException;
import java.util.Map;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    @Override
    public void encode(Object o, Object o2) throws IOException {
        final Map.Entry entry = (Map.Entry) o;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o2;
        // Both go through add with default skipping, so a zero or empty key or value is left out
        // of the entry.
        objectEncoderContext.add(ProtobufWriter.KEY_DESCRIPTOR, entry.getKey());
        objectEncoderContext.add(ProtobufWriter.VALUE_DESCRIPTOR, entry.getValue());
    }
}
