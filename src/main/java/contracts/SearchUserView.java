/*
 * Receives the entity that a user search finds, for display.
 */
package contracts;

import com.chat.uikit.search.SearchUserEntity;

public interface SearchUserView {
    void showSearchResult(SearchUserEntity entity);
}
