/*
 * Holds a suffix tree over a TypedString as a flat node list whose indices are the node ids, with
 * node 0 as the root. Each node keeps a 1-based inclusive edge range into the source. An end of -1
 * marks an open leaf that reads its end from curEndChar, so one setCurEndChar call lengthens every
 * open edge. TreeBuilder grows the tree through addChildNode and addBranch, then markFinalNodes
 * fixes the ends and fills in the leaf data.
 */
package com.syletor.textanz.alg;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Tree {

    private TypedString source;
    private ArrayList<TreeNode> nodes = new ArrayList<>();
    /**
     * Shared end of all open edges; it is null until first set, and getNodeEndChar unboxes it for
     * any open node.
     */
    private Integer curEndChar;

    public Tree(TypedString source) {
        this.source = source;
    }

    public TypedString getSource() {
        return source;
    }

    /**
     * The new node's id is the list size minus one. A negative parent id, as for the root, skips
     * registration in a parent's child list; the edge range is left for the caller to set.
     */
    public TreeNode addChildNode(Integer parentNodeId) {

        TreeNode node = new TreeNode();
        node.setParentNodeId(parentNodeId);
        nodes.add(node);

        if (parentNodeId != null && parentNodeId >= 0) {
            TreeNode parentNode = nodes.get(parentNodeId);
            parentNode.getChildNodeIds().add(nodes.size()-1);
        }
        return node;

    }

    public Integer getCurEndChar() {
        return curEndChar;
    }

    public void setCurEndChar(Integer curEndChar) {
        this.curEndChar = curEndChar;
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    /**
     * Splits the edge into nodeId at offset elements before its end. A middle node takes nodeId's
     * slot among the parent's children, keeps the upper part of the edge and adopts nodeId, and a
     * new leaf under it is returned. Edge 3..7 with offset 2 gives middle 3..5 and node 6..7. The
     * middle node ends up at id size-2, and nodeId must not be the root.
     */
    public TreeNode addBranch(Integer nodeId, Integer offset) {

        TreeNode node = nodes.get(nodeId);

        TreeNode parentNode = nodes.get(node.parentNodeId);

        TreeNode midNode = new TreeNode();
        midNode.setParentNodeId(node.parentNodeId);
        nodes.add(midNode);
        int midNodeId = nodes.size()-1;

        int i = parentNode.getChildNodeIds().indexOf(nodeId);
        parentNode.getChildNodeIds().set(i, midNodeId);

        node.setParentNodeId(midNodeId);
        midNode.getChildNodeIds().add(nodeId);

        midNode.setLeafCount(0);
        midNode.setStartChar(node.getStartChar());

        // An open node resolves to curEndChar here but keeps its -1 end, so the lower part stays
        // open.
        int nodeEndChar = getNodeEndChar(node);

        midNode.setEndChar(nodeEndChar - offset);

        node.setStartChar( midNode.getEndChar() + 1);

        return addChildNode(midNodeId);

    }

    public void markFinalNodes() {

        for (int i=0; i<nodes.size(); i++) {

            TreeNode node = nodes.get(i);

            // final node
            if (node.getEndChar() == -1) {

                // Adding the edge lengths up to the root gives minus the suffix start once
                // curEndChar equals the size: size 5 and path length 3 give -6 + 3 = -3, the
                // suffix 3..5. Each ancestor's leafCount also rises by one for every leaf below
                // it.
                node.setLeafNum(-(source.getSize()+1));

                // walk up to the root node
                TreeNode parentNode = node;
                while (parentNode.getParentNodeId() != -1) {
                    node.setLeafNum(node.getLeafNum() + (getNodeEndChar(parentNode) - parentNode.getStartChar() + 1));
                    parentNode = nodes.get(parentNode.getParentNodeId());
                    parentNode.incLeafCount();
                }

                // set real end char for the leaf
                node.setEndChar(getNodeEndChar(node));

            }
        }


    }

    /**
     * -1 stands for the open end; other values are returned unchanged.
     */
    public int getNodeEndChar(TreeNode node) {
        return Integer.valueOf(-1).equals(node.getEndChar())  ? curEndChar : node.getEndChar();
    }

    /*
    sub-string at the node to root
     */
    public TypedString getNodeSubstrRoot(Integer nodeId, Integer length) {

        //get node len to root node
        int subLength = getNodeLengthRoot(nodeId);

        // The path label ends at this node's end, so it starts at end - pathLength + 1: end 9 and
        // path length 4 start at 6, and length 2 then gives positions 6..7. Length 0 asks for the
        // whole label, and the root yields null.
        TreeNode node = nodes.get(nodeId);
        //get node substr start position
        int startChar = getNodeEndChar(node) - subLength + 1;

        if (length == 0) {
            length = subLength;
        }

        return length == 0 ? null : source.substring(startChar, length);
    }

    public TypedString getNodeSubstrRoot(Integer nodeId) {
        return getNodeSubstrRoot(nodeId, 0);
    }

    /*
    length of the pass from the node to root
     */
    public int getNodeLengthRoot(Integer nodeId) {

        TreeNode node = nodes.get(nodeId);

        int subLength = 0;
        TreeNode parentNode = node;
        // Sums the edges of the node and its ancestors, excluding the root, so the root itself
        // gives 0.
        while (parentNode.getParentNodeId() > -1) {
            subLength += getNodeEndChar(parentNode) - parentNode.getStartChar() + 1;

            parentNode = nodes.get(parentNode.getParentNodeId());
        }

        return subLength;

    }

    //------------------------------------------
    public static class TreeNode {

        /*
        node parent id
         */
        private int parentNodeId = -1;

        /*
        node children ids
         */
        private List<Integer> childNodeIds;

        /*
        substring start position for this node
         */
        private int startChar = 0;

        /*
        substring end position for this node
         */
        private int endChar = 0;

        /*
            count of leafs below the node
         */
        private int leafCount = 1;

        /*
            leftmost leaf position in the node string
         */
        private int leafNum = 0;

        /*
        suffix link for rule 2 processing
         */
        private int suffixLink = 0;

        public TreeNode() {
        }

        public int getParentNodeId() {
            return parentNodeId;
        }

        public void setParentNodeId(int parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        /**
         * Made on first use. Order matters, because lookups take the first child whose edge starts
         * with the element.
         */
        public List<Integer> getChildNodeIds() {
            if (childNodeIds == null) {
                childNodeIds = new LinkedList<>();
            }
            return childNodeIds;
        }

        public int getStartChar() {
            return startChar;
        }

        public void setStartChar(int startChar) {
            this.startChar = startChar;
        }

        public int getEndChar() {
            return endChar;
        }

        public void setEndChar(int endChar) {
            this.endChar = endChar;
        }

        public int getLeafCount() {
            return leafCount;
        }

        public void setLeafCount(int leafCount) {
            this.leafCount = leafCount;
        }

        public void incLeafCount() {
            this.leafCount++;
        }

        public int getLeafNum() {
            return leafNum;
        }

        public void setLeafNum(int leafNum) {
            this.leafNum = leafNum;
        }

        /**
         * 0 also means no link: the builder follows only links above 0 and sets one only while it
         * is 0.
         */
        public int getSuffixLink() {
            return suffixLink;
        }

        public void setSuffixLink(int suffixLink) {
            this.suffixLink = suffixLink;
        }

        /**
         * Valid after markFinalNodes, which gives each leaf a negative number; before that every
         * node reads 0.
         */
        public boolean isLeaf() {
            return leafNum < 0;
        }

    }

    /*
    helper class for suffix path walking
     */
    public static class SuffixPath {

        /*
        offset for the node
         */
        private int offset;

        /*
        node id for the path
         */
        private int nodeId;

        /*
        least common anchestor number
         */
        private int lca;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public int getLca() {
            return lca;
        }

        public void setLca(int lca) {
            this.lca = lca;
        }
    }

}
