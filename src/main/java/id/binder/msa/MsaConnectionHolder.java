package id.binder.msa;

public final class MsaConnectionHolder {
    /**
     * One connection for the whole process. Its single-use latch means only the first init
     * actually waits.
     */
    public static MsaIdConnection connection = new MsaIdConnection();
}
