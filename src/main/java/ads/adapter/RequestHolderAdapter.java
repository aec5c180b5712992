/*
 * Wraps a PendingRequest, handing the flags and the request's info to the base.
 */
package ads.adapter;

public final class RequestHolderAdapter extends RequestHolderBase{
	public final PendingRequest request;

	public RequestHolderAdapter(int flags, PendingRequest request) {
		super(flags, request.info);
		this.request = request;
	}
}
