package common;

/** The helper instance GeoIpProbe keeps; it has no members of its own. */
public class Helper {
}
