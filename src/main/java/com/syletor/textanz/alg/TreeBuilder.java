/*
 * Builds the suffix tree of a Tree's source in one left-to-right pass, one phase per element, in
 * the manner of Ukkonen's algorithm. Each phase moves the shared end, which lengthens every open
 * leaf, then runs the remaining extensions. findSubstringPath finds where suffix j..i ends and
 * leaves the position within the edge in the offset field; buildTree then extends, branches or
 * stops there. Rule-2 nodes are chained by suffix links, which later lookups use to skip the walk
 * from the root.
 */
package com.syletor.textanz.alg;

public class TreeBuilder {

    private Tree tree;
    /**
     * Leaf made or extended by the last extension; findSubstringPath starts from its parent's
     * suffix link.
     */
    private Tree.TreeNode prevEndNode;
    /**
     * Last rule-2 node still waiting for a suffix link; it is cleared each phase and after any
     * other rule.
     */
    private Tree.TreeNode prevRule2Node;
    /**
     * Written by findSubstringPath: how many elements before the end of the found node's edge the
     * path stops.
     */
    private int offset;
    private TextanzProgress treeBuildProgressListener;

    public TreeBuilder(Tree tree) {
        this.tree = tree;
    }

    public void setTreeBuildProgressListener(TextanzProgress treeBuildListener) {
        this.treeBuildProgressListener = treeBuildListener;
    }

    public void buildTree() {

        if (treeBuildProgressListener != null) {
            treeBuildProgressListener.reset(tree.getSource().getSize());
        }

        // The root gets id 0 and the first leaf id 1, which covers the whole source from position
        // 1 with an open end.
        tree.addChildNode(-1);

        //initial node-leaf linked to the root
        Tree.TreeNode node = tree.addChildNode(0);

        node.setStartChar(1);
        node.setEndChar(-1);

        int j1, j1next = 1, curRule2Id = 0;

        int ruleNumber = 0;
        offset = 0;

        Tree.TreeNode curNode = null;
        Tree.TreeNode exNode = null;

        //main loop
        for (int i=1; i<tree.getSource().getSize(); i++) {

            //report to a listener, stop building when it asks to
            if (treeBuildProgressListener != null && treeBuildProgressListener.progress(tree.getSource().getSize(), i)) {
                break;
            }

            prevRule2Node = null;
            prevEndNode = null;

            // Phase i adds element i+1; moving the end lengthens every open leaf at once.
            tree.setCurEndChar(i+1);

            //inner loop
            j1 = j1next;
            // Extension j places suffix j..i+1; starting after j1next skips the extensions already
            // made in earlier phases.
            for (int j=j1+1; j<=i+1; j++) {

                ruleNumber = 0;

                 //1. find path starting with j
                int nodeId = findSubstringPath(j, i);
                curNode = tree.getNodes().get(nodeId);

                // 2. skip the pass
                if (offset == 0) {
                    if (!curNode.getChildNodeIds().isEmpty()) {
                        for (Integer childNodeId: curNode.getChildNodeIds()) {
                            exNode = tree.getNodes().get(childNodeId);
                            if (tree.getSource().charsEquals(exNode.getStartChar(), i+1)) {
                                ruleNumber = 3;
                                break;
                            }
                        }
                        if (ruleNumber == 0) {
                                ruleNumber = 2;
                                exNode = tree.addChildNode(nodeId);
                                exNode.setStartChar(i + 1);
                                exNode.setEndChar(-1);
                                curRule2Id = nodeId;
                                prevEndNode = exNode;
                        }

                    }
                    else {
                        ruleNumber = 1;
                        curNode.setEndChar(-1);
                        prevEndNode = curNode;
                    }
                }
                else {
                    int nodeEndChar = tree.getNodeEndChar(curNode);
                    // Element nodeEnd - offset + 1 is the first one after the path: edge 4..9 with
                    // offset 2 compares element 8 with i+1, and a mismatch splits the edge there.
                    if (tree.getSource().charsEquals(i+1, nodeEndChar - offset+1)) {
                            ruleNumber = 3;
                    }
                    else {  //rule 2
                        exNode = tree.addBranch(nodeId, offset);
                        exNode.setStartChar(i + 1);
                        exNode.setEndChar(-1);
                        ruleNumber = 2;
                        // addBranch appended the middle node and then the leaf, so the middle node
                        // is second-last.
                        curRule2Id = tree.getNodes().size() - 2;
                        prevEndNode = exNode;
                    }
                }

                if (ruleNumber != 2) {
                    prevRule2Node = null;
                }

                // Rule 3 ends the phase; j - 1 makes the next phase begin again at this same j.
                if (ruleNumber == 3) {
                    j1next = j - 1;
                    break;
                }
                else if (ruleNumber == 2) {
                    // Links the previous rule-2 node of this phase to the current one, unless it
                    // already has a link.
                    if (prevRule2Node != null && prevRule2Node.getSuffixLink() == 0) {
                        prevRule2Node.setSuffixLink(curRule2Id);
                    }
                    prevRule2Node = tree.getNodes().get(curRule2Id);
                }

                j1next = j;
            }
        }

        if (treeBuildProgressListener != null) {
            treeBuildProgressListener.completed();
        }

        tree.markFinalNodes();

    }

    /*
    find first biggest pass from j to i
     */
    private int findSubstringPath(int j, int i) {

        int remaining, result;
        offset = 0;
        // Length of j..i; 0 means the empty suffix, which sits at the root.
        remaining = (i - j + 1);

        //special case when there is nothing to find
        if (remaining == 0) {
            return 0;
        }

        int len = 0;
        result = 0;
        boolean found = false;

        // When the last leaf hangs under a non-root node with a suffix link, the walk starts at
        // that link. It covers only the leaf edge's elements before i+1, end - start of them, read
        // from the edge start.
        if (prevEndNode != null && prevEndNode.getParentNodeId() > 0 &&
            tree.getNodes().get(prevEndNode.getParentNodeId()).getSuffixLink() > 0) {

            Tree.TreeNode linkSource = tree.getNodes().get(prevEndNode.getParentNodeId());
            int prevNodeEndChar =  tree.getNodeEndChar(prevEndNode);
            remaining = prevNodeEndChar - prevEndNode.getStartChar();
            result = linkSource.getSuffixLink();
            if (remaining == 0) {
                return result;
            }

            j = prevEndNode.getStartChar();
        }

        Tree.TreeNode curNode = null;
        Tree.TreeNode nextNode = null;
        int nextNodeEndChar = 0;

        //walk the path
        while (true) {
            // Assumes each step finds a matching child; it stops on a childless node or once the
            // remaining length fits in an edge.
            curNode = tree.getNodes().get(result);

            if (curNode.getChildNodeIds().isEmpty()) {
                break;  //leaf node, no children to find
            }

            found = false;
            for (Integer childNodeId: curNode.getChildNodeIds()) {
                nextNode = tree.getNodes().get(childNodeId);
                if (tree.getSource().charsEquals(nextNode.getStartChar(), j)) {
                    result = childNodeId;
                    found = true;
                    break;
                }
            }
            if (found) {
                nextNodeEndChar = tree.getNodeEndChar(nextNode);
                len = nextNodeEndChar - nextNode.getStartChar() + 1;

                //stop walking, go out to the edge: a pass offset = len currentLen
                if (remaining <= len) {
                    // Example: remaining 5 and a first edge of 3 leave 2 and move j by 3; a next
                    // edge of 4 then ends with offset 2.
                    offset = len - remaining;
                    break;
                }

                //go on finding a matching pass: set j to next to currentEnd and decrease remaining
                remaining = remaining - len;
                j += len;

            }
        }

        return result;

    }

}
