package in.tallatix.shake_call;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
