package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void newGameStartsWithTheFirstTeaser() throws Exception {
        Game game = Harness.game();
        assertEquals(360, game.width);
        assertEquals(640, game.height);
        assertEquals(14, game.state);
    }
}
