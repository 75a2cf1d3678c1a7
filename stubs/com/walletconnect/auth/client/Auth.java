// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.client;

import java.util.Objects;

/**
 * The public model of the auth client.
 */
public final class Auth {
    private Auth() {
    }

    public static final class Params {
        private Params() {
        }

        /** A wallet's answer to an auth request: the signed CACAO, or an error. */
        public abstract static class Respond {
            public final long id;

            Respond(long id) {
                this.id = id;
            }

            public static final class Result extends Respond {
                public final Model.Cacao.Signature signature;
                public final String issuer;

                public Result(long id, Model.Cacao.Signature signature, String issuer) {
                    super(id);
                    this.signature = signature;
                    this.issuer = issuer;
                }
            }

            public static final class Error extends Respond {
                public final int code;
                public final String message;

                public Error(long id, int code, String message) {
                    super(id);
                    this.code = code;
                    this.message = message;
                }
            }
        }

        /** The core client the auth client shares its relay and pairings with. */
        public static final class Init {
            public final com.walletconnect.android.CoreInterface core;

            public Init(com.walletconnect.android.CoreInterface core) {
                this.core = core;
            }
        }
    }

    public static final class Model {
        private Model() {
        }

        /** What the verify server said of the domain a request came from. */
        public enum Validation { VALID, INVALID, UNKNOWN }

        public static final class Cacao {
            private Cacao() {
            }

            /**
             * A CACAO signature: its type t (for example "eip191"), the signature s, and the
             * optional message m it was made over.
             */
            public static final class Signature {
                public final String t;
                public final String s;
                public final String m;

                public Signature(String t, String s, String m) {
                    this.t = t;
                    this.s = s;
                    this.m = m;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof Signature)) {
                        return false;
                    }
                    Signature other = (Signature) o;
                    return Objects.equals(t, other.t) && Objects.equals(s, other.s) && Objects.equals(m, other.m);
                }

                @Override
                public int hashCode() {
                    return Objects.hash(t, s, m);
                }

                @Override
                public String toString() {
                    return "Signature(t=" + t + ", s=" + s + ", m=" + m + ")";
                }
            }
        }
    }
}
