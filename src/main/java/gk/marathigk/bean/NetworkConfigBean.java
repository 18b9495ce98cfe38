package gk.marathigk.bean;

/**
 * Response type of ApiEndpointInterface.getNetworkConfig; no member is read.
 */
public class NetworkConfigBean {
}
