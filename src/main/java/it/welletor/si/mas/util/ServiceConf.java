/*
 * Holds a service location string and a vector of deployed services; both are set in the
 * constructor and can be replaced through setters, and the vector is stored and returned as given.
 */
package it.welletor.si.mas.util;

import java.util.Vector;

public class ServiceConf {

	private Vector wsDeployed = new Vector();

	private String wsLocation;

	public ServiceConf(String loc, Vector wsdeployed) {
		wsLocation = loc;
		wsDeployed = wsdeployed;
	}

	public Vector getWsDeployed() {
		return wsDeployed;
	}

	public void setWsDeployed(Vector wsDeployed) {
		this.wsDeployed = wsDeployed;
	}

	public String getWsLocation() {
		return wsLocation;
	}

	public void setWsLocation(String wsLocation) {
		this.wsLocation = wsLocation;
	}

}
