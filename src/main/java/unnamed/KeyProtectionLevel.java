package unnamed;

/**
 * Key storage backend (TEE or StrongBox) and whether user authentication is required.
 */
public enum KeyProtectionLevel {
  NOT_SET,
  TEE_NO_AUTHENTICATION,
  TEE_AUTHENTICATION,
  STRONGBOX_NO_AUTHENTICATION,
  STRONGBOX_AUTHENTICATION
}
