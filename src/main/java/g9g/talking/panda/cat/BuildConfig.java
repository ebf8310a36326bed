package g9g.talking.panda.cat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
