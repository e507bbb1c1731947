package common.lib.data.remote;

import com.daltetra.utils.comm.BaseCommListener;
import com.daltetra.utils.comm.CommListener;

/**
 * Hands the parsed answer on to the wrapped listener unchanged.
 */
public abstract class ResponseCommListener<T> extends BaseCommListener<T, T> {

	public ResponseCommListener(CommListener<T> listener) {
		super(listener);
	}

	@Override
	protected T processResult(T result) {
		return result;
	}
}
