package duia.living.sdk.record.play.contract;

/** The replay's terms. */
public interface Contract {
    /** How the replay reached its position: playing on, or a seek. */
    enum PlayModel { PLAY_COMMON, PLAY_SEEKTOUCH }
}
