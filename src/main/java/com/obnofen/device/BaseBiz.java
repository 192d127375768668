/*
 * Base for business helpers: keeps the owning activity and a login type that getLoginType returns.
 */
package com.obnofen.device;

public abstract class BaseBiz implements IBiz {
	protected BaseActivity ba;
	public int loginType;

	public BaseBiz(BaseActivity activity) {
		ba = activity;
	}

	@Override
	public int getLoginType() {
		return loginType;
	}
}
