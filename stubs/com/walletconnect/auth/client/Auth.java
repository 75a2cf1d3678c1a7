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
