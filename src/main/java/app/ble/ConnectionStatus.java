package app.ble;

/**
 * Connection outcomes, each paired with a readable message. The constant order matters to
 * WiFiConnectionStatus, which maps them by ordinal.
 */
public enum ConnectionStatus {
    Connected("Connected"),
    InvalidSSID("Invalid SSID"),
    InvalidPassword("Invalid password"),
    LoseConnection("Lose connection");
    
    public final String message;

    private ConnectionStatus(String message) {
        this.message = message;
    }
}
