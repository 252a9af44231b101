/*
 * Provides a fallback ObjectEncoder, shared through INSTANCE, that rejects any object by throwing
 * EncodingException with the object's class name.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/** Encoder that fails for every object it is given. */
public final class MissingEncoder implements ObjectEncoder {

  public static final MissingEncoder INSTANCE = new MissingEncoder();

  @Override
  public final void encode(Object obj, Object ctx)
      throws EncodingException {
    // A null obj fails with NullPointerException from getClass before the EncodingException is
    // built.
    throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }

}
