/*
 * Defines four constant states, FREE, ONLINE, DOWNLOADED and COMPLETED, with no fields.
 */
package com.LanvaNia.Business;

public enum PoemStatus {
	FREE,
	ONLINE,
	DOWNLOADED,
	COMPLETED
	
}
