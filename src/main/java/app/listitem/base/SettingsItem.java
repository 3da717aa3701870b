package app.listitem.base;

/**
 * Marker for the listeners an adapter hands to its holders through AdapterArgs. Each holder's
 * Listener interface extends it, and a holder picks the first listener of its own type.
 */
public interface SettingsItem {
}
