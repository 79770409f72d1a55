/*
 * Immutable value pairing a game with an integer code and an arbitrary payload.
 */
package app.game.ui;

import au.com.pribetia.jumblee.game.Game;

public final class GameCommand {
    public final int code;
    public final Game game;
    public final Object payload;

    public GameCommand(Game game, int code, Object payload) {
        this.game = game;
        this.code = code;
        this.payload = payload;
    }
}
