package id.binder.msa;

public final class MsaConnectionHolder {
    /**
     * One connection for the whole process; each init gives it a fresh latch to wait on.
     */
    public static MsaIdConnection connection = new MsaIdConnection();
}
