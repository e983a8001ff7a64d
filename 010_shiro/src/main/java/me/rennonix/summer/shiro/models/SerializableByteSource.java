package me.rennonix.summer.shiro.models;

import java.io.Serializable;

import org.apache.shiro.codec.Base64;
import org.apache.shiro.codec.Hex;
import org.apache.shiro.util.ByteSource;

/**
 * 
 * Serializable byte source, so a salt survives a serialized session.
 *
 */
public class SerializableByteSource implements ByteSource, Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Bytes.
   */
  private final byte[] bytes;

  /**
   * Constructor.
   * 
   * @param source byte source to copy
   */
  public SerializableByteSource(ByteSource source) {
    this.bytes = source.getBytes();
  }

  @Override
  public byte[] getBytes() {
    return bytes;
  }

  @Override
  public String toHex() {
    return Hex.encodeToString(bytes);
  }

  @Override
  public String toBase64() {
    return Base64.encodeToString(bytes);
  }

  @Override
  public boolean isEmpty() {
    return bytes == null || bytes.length == 0;
  }
}
