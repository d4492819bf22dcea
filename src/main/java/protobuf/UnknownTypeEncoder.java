/*
 * Fallback encoder that rejects any object that no rule in ProtobufWriter handled, naming its
 * class in the error.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnknownTypeEncoder implements ObjectEncoder<Object> {
    @Override
    public void encode(Object o, ObjectEncoderContext objectEncoderContext)
            throws EncodingException {
        // getCanonicalName is null for anonymous and local classes, so the message then ends in
        // null.
        throw new EncodingException(
                "Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
