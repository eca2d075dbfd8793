/*
 * Lets the game ask its host to show the new-game prompt.
 */
package ua.selvotor.androidgames.plumber;

public interface NewGameListener
{
    public void promptNewGame();
}
