package app.encoding;

import com.google.firebase.encoders.EncodingException;

/** Encoder that fails for every object it is given. */
public final class MissingEncoder implements s9.d_2 {

  public static final MissingEncoder INSTANCE = new MissingEncoder();

  @Override
  public final void a(Object obj, Object ctx)
      throws EncodingException {
    // Throws a NullPointerException instead when obj is null, because getClass is called on it.
    throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }

}
