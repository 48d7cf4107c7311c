// SPDX-License-Identifier: MIT
// Stands in for the token contract the app's wallet calls (di/web3/Web3Loader: balanceOf, transfer; 18 decimals).
pragma solidity ^0.8.0;

contract Token {
    string public constant name = "Stand-in Token";
    string public constant symbol = "STT";
    uint8 public constant decimals = 18;
    uint256 public totalSupply;
    mapping(address => uint256) public balanceOf;

    event Transfer(address indexed from, address indexed to, uint256 value);

    constructor(uint256 supply) {
        totalSupply = supply;
        balanceOf[msg.sender] = supply;
        emit Transfer(address(0), msg.sender, supply);
    }

    function transfer(address to, uint256 value) external returns (bool) {
        require(balanceOf[msg.sender] >= value, "balance too low");
        balanceOf[msg.sender] -= value;
        balanceOf[to] += value;
        emit Transfer(msg.sender, to, value);
        return true;
    }
}
