package game;

/**
 * Told once the last star of a solved level has landed.
 */
public interface CompletionListener {
    void onComplete();
}
