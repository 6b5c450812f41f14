/*
 * Wraps the decoded list of jokes from the jokes sync response.
 */
package com.fendelia.jokesApp.Entity;

import java.util.List;

public class JokesSync {
    public List<Jokes> jokes;
}
