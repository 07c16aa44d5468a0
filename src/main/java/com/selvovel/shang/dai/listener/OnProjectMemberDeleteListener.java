/*
 * Asks the listener to delete the member at a position in a ProjectMembersAdapter.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.adpater.ProjectMembersAdapter;

public interface OnProjectMemberDeleteListener {

    public void onProjectMemberDelete(ProjectMembersAdapter adapter, int position);

}
