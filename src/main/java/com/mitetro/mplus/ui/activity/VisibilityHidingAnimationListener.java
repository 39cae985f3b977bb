package com.mitetro.mplus.ui.activity;

class VisibilityHidingAnimationListener implements com.c.a.b_2 {
	final MainActivity activity;

	VisibilityHidingAnimationListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void a(com.c.a.a_2 animation) {
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		activity.progressPanel2.setVisibility(8);
	}

	@Override
	public void c(com.c.a.a_2 animation) {
	}

	@Override
	public void d(com.c.a.a_2 animation) {
	}
}
