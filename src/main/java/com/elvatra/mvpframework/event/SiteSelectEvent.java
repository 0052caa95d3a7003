/*
 * Carries a start site and an end site, both fixed at construction and read-only afterwards, as
 * the payload of a site selection event.
 */
package com.elvatra.mvpframework.event;

/**
 *描述：站点选择
 */
public class SiteSelectEvent {
	private String startSite;
	private String endSite;
	
	public SiteSelectEvent(String startSite, String endSite) {
		super();
		this.startSite = startSite;
		this.endSite = endSite;
	}

	public String getStartSite() {
		return startSite;
	}

	public String getEndSite() {
		return endSite;
	}
}
