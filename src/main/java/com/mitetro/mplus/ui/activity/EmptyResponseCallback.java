package com.mitetro.mplus.ui.activity;

/**
 * Ignores both outcomes, for requests whose result needs no handling.
 */
class EmptyResponseCallback implements com.b.a.b.w {
	final MainActivity activity;

	EmptyResponseCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void a(com.b.a.b.f response) {
	}

	@Override
	public void a(com.b.a.b.a.e errorResponse) {
	}
}
