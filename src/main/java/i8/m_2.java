package i8;

import java.security.Provider;

/** Tink's JCE engine wrapper under its obfuscated name: `c(algorithm, provider)` returns the engine instance. */
public interface m_2 {
    Object c(String algorithm, Provider provider) throws Exception;
}
