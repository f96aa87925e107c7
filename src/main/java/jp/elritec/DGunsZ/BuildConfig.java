package jp.elritec.DGunsZ;

public final class BuildConfig
{
    public static final boolean DEBUG = true;
}
