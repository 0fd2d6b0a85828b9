package i3;

/**
 * Play services Dynamite's VersionPolicy.SelectionResult under its obfuscated name: a = local version,
 * b = remote version, c = selection (-1 local, 1 remote, 0 none).
 */
public class h_2 {
    public int a;
    public int b;
    public int c;
}
