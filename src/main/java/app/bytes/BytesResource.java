/*
 * Wraps a non-null byte array as a Glide resource, reporting its class as byte[] and its size as
 * the array length in bytes.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class BytesResource implements Resource<byte[]>
{
    public final byte[] bytes;

    public BytesResource(final byte[] data)
    {
        Preconditions.checkNotNull(data);
        bytes = data;
    }

    @Override
    public final Class<byte[]> getResourceClass()
    {
        return byte[].class;
    }

    @Override
    public final byte[] get()
    {
        return bytes;
    }

    @Override
    public final int getSize()
    {
        return bytes.length;
    }

    /**
     * Nothing is freed here, because the resource holds no pooled memory of its own.
     */
    @Override
    public final void recycle() {}
}
