package id.binder.msa;

import android.os.Binder;

/**
 * Abstract local binder base; this class adds only the STUB_CODE constant.
 */
public abstract class MsaIdStub extends Binder implements MsaIdInterface {
    public static final int STUB_CODE = 0;
}
