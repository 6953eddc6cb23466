package duia.living.sdk.core.view.control.living;

/** Told when the player shows its first frame. */
public interface LivingPlayerFirstStartImpl {
    void playerFirstStart();
}
