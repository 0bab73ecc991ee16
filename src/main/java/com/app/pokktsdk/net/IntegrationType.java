package com.app.pokktsdk.net;

/**
 * Takes care of enabling offerwall, video or both.
 *
 */
public enum IntegrationType {

	/**
	 * Constant to be used if enabling both offerwall and video
	 */
	INTEGRATION_TYPE_ALL(0),
	/**
	 * Constant to be used if enabling offerwall only
	 */
	INTEGRATION_TYPE_OFFERWALL_ONLY(1),
	/**
	 * Constant to be used if enabling video only
	 */
	INTEGRATION_TYPE_VIDEO_ONLY(2);

	private int value;

	private IntegrationType(int value) {
		this.value = value;
	}

	/**
	 * Get integer value from {@link IntegrationType}
	 * @return integer value from IntegrationType
	 */
	public final int getValue() {
		return this.value;
	}
	
	/**
	 * Inverse of getValue. An unknown value such as 7 or -1 gives INTEGRATION_TYPE_ALL, never
	 * null, so fromValue(x.getValue()) returns x for all three constants.
	 */
	public static IntegrationType fromValue(final int value) {
		IntegrationType integrationType = null;
		switch (value) {
		case 0:
			integrationType = INTEGRATION_TYPE_ALL;
			break;
		case 1:
			integrationType = INTEGRATION_TYPE_OFFERWALL_ONLY;
			break;
		case 2:
			integrationType = INTEGRATION_TYPE_VIDEO_ONLY;
			break;
		default:
			integrationType = INTEGRATION_TYPE_ALL;
		}
		return integrationType;
	}
}
